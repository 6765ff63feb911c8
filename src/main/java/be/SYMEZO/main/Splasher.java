package be.SYMEZO.main;

import com.altran.peb.model.services.DatabaseServices;
import com.altran.peb.services.rest.RestServices;
import com.altran.peb.ui.swing.common.GuiContext;
import com.altran.peb.ui.swing.common.UITools;
import com.altran.peb.util.Messages;
import com.altran.peb.util.SplasherWindow;
import com.altran.peb.util.os.OsUtil;
import com.altran.peb.util.settings.ApplicationSettingsUtil;
import com.altran.peb.util.system.SystemConfigDumper;
import com.altran.peb.util.version.ApplicationVersion;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

import javax.swing.JOptionPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.CannotCreateTransactionException;

public class Splasher {

	private static final Logger log = LogManager.getLogger(Splasher.class);

	public static void main(String[] args) {
		log.info("launching splasher");

		// hang monitor, detecting SwingWorker and DB problems in separated threads
		// also check for standard EDT violation (worker thread accessing swing components)
		checkSwingEDTThreadViolation();

		if (OsUtil.isMacOS()) {
			System.setProperty("com.apple.mrj.application.apple.menu.about.name", "PEB");
		}

		// get required graphic informations
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();

		try {
			SwingUtilities.invokeAndWait(() -> SplasherWindow.createInstance(gs[0].getDefaultConfiguration()));
		} catch (InterruptedException | InvocationTargetException e) {
			e.printStackTrace(System.err);
		}

		SystemConfigDumper.dumpConfiguration();

		if (!ApplicationVersion.isVersionDefined()) {
			// Version undefined, we must stop here, unless unpredicted behaviour may occur
			UITools.showErrorMsg(Messages.getString("Splasher.versionError.title"),
					Messages.getString("Splasher.versionError.msg"));

			SplasherWindow.disposeSplash();

			try {
				// close the DB properly
				DatabaseServices.getInstance().tearDown();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cause the whole app to go down
			System.exit(0);
		}

		final boolean updateAvailable = RestServices.isUpdateAvailable();

		final boolean automaticUpdateEnabled = ApplicationSettingsUtil.getInstance().isAutomaticUpdateEnabled();

		if (updateAvailable && !automaticUpdateEnabled) {
			JOptionPane.showMessageDialog(GuiContext.instance().getMainFrame(),
					Messages.getString("update.available.next.launch.automatic.update.disabled"),
					Messages.getString("update.available.next.launch.title"), JOptionPane.INFORMATION_MESSAGE);
		}

		// UPDATE Before launching the PEB-app
		if (automaticUpdateEnabled) {
			PebUpdater.downloadPatchIfNeeded(updateAvailable);
			//Check if we have to replace the launcher
			PebUpdater.executeAfterUpdateActions();
		}

		invokeMain("com.altran.peb.PebApps", args);

		SplasherWindow.disposeSplash();
	}


	/**
	 * This method activates hang monitoring and repaint EDT threads violation.
	 */
	private static void checkSwingEDTThreadViolation() {
		EventDispatchThreadHangMonitor.initMonitoring();

		try {
			RepaintManager mgr = new CheckThreadViolationRepaintManager();
			RepaintManager.setCurrentManager(mgr);
		} catch (final Exception e) {
			// unable to install EDT monitoring, just write a msg on the std err stream
			System.err.println("Unable to activate CheckThreadViolationRepaintManager. EDT violations will not be detected.");
		}
	}

	/**
	 * Invoke the main method of the specified class through reflection.
	 *
	 * @param className name of the class to execute
	 */
	public static void invokeMain(String className, String[] args) {
		try {
			Class<?> clazz = Class.forName(className);
			clazz.getMethod("main", String[].class).invoke(null, (Object) args);
		} catch (Exception e) {
			InternalError wrapped = null;

			// Check if DB affected
			if (e.getCause() instanceof CannotCreateTransactionException) {
				String message = e.getCause().getMessage();
				// DB invalid
				if (Objects.requireNonNull(message).indexOf("open JPA EntityManager") > 0) {
					wrapped = new InternalError(new InvocationTargetException(e, Messages.getError("main_method_failed_DB")));
				}

			}
			if (wrapped == null) {
				wrapped = new InternalError(Messages.getString("main_method_failed"), e);
			}
			throw wrapped;
		}
	}
}
