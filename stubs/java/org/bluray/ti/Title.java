package org.bluray.ti;

import javax.tv.service.Service;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public interface Title extends Service {
    /** Stand-in only: the title number the service stands for. */
    int getTitleNumber();
}
