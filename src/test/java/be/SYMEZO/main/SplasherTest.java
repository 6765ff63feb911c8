/*
 * Checks that Splasher.invokeMain wraps a failing main method in an InternalError, using two
 * nested classes whose main methods throw. A CannotCreateTransactionException, the database-down
 * case, is expected to give a cause carrying the main_method_failed_DB text. Any other failure is
 * expected to carry main_method_failed as the error's own message.
 */
package be.SYMEZO.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.altran.peb.util.Messages;

import org.junit.jupiter.api.Test;
import org.springframework.transaction.CannotCreateTransactionException;

class SplasherTest {

    public static class DatabaseDownApp {
        public static void main(String[] args) {
            throw new CannotCreateTransactionException("Could not open JPA EntityManager for transaction");
        }
    }

    public static class BrokenApp {
        public static void main(String[] args) {
            throw new IllegalStateException("broken");
        }
    }

    @Test
    void aFailingMainBecomesAnInternalError() {
        InternalError database = assertThrows(InternalError.class,
                () -> Splasher.invokeMain(DatabaseDownApp.class.getName(), new String[0]));
        assertEquals(Messages.getString("main_method_failed_DB"), database.getCause().getMessage());

        InternalError other = assertThrows(InternalError.class,
                () -> Splasher.invokeMain(BrokenApp.class.getName(), new String[0]));
        assertEquals(Messages.getString("main_method_failed"), other.getMessage());
    }
}
