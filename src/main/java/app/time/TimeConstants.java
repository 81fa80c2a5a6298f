/*
 * Seconds in each unit of time. For example, 7200 seconds divided by HOUR gives 2.
 */
package app.time;

public interface TimeConstants {
        /**
         * 每秒有多少秒
         */
        int SECOND = 1;

        /**
         * 每分钟有多少秒
         */
        int MINUTE = 60;

        /**
         * 每小时有多少秒/小时
         */
        int HOUR = 3600;
        int DAY = 86400;
}
