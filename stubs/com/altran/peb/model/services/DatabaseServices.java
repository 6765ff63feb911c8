// Stand-in for PEB's database layer, which can't be had: there is no database, tearDown() only logs.
package com.altran.peb.model.services;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DatabaseServices {
    private static final Logger log = LogManager.getLogger(DatabaseServices.class);
    private static final DatabaseServices INSTANCE = new DatabaseServices();

    public static DatabaseServices getInstance() {
        return INSTANCE;
    }

    public void tearDown() {
        log.info("database closed");
    }
}
