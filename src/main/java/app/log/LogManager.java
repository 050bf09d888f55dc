/*
 * Hands out Log2 instances: getLog asks the current LogManager, a JulLogManager by default, to
 * create a log and wraps the result in LogWrapper.
 */
package app.log;

import app.util.ErrorTracker;

public abstract class LogManager {   
    private static volatile LogManager instance = new JulLogManager();

    static {
        // Runs once when the class is initialized and passes a newly created exception to
        // ErrorTracker.
        Exception e = new Exception();
        ErrorTracker.track(e);
    }
    
    public static Log2 getLog(Class clazz) {
        return getLog(clazz.getName());
    }
    
    public static Log2 getLog(String name) {
		return new LogWrapper(LogManager.instance.createLog(name));
    }
    
    public abstract Log2 createLog(String name);
}
