package app.util;

public class ThrottleUtils {
    private static long lastTime = 0;

    public static long getLastTime() {
        return lastTime;
    }

    /**
     * 判断与上次调用的时间间隔是否大于默认时间，如果是，返回true
     *
     * @return
     */
    public static boolean checkInterval(long minIntervalMs) {
        // lastTime is shared by all callers and is updated even when false is returned. The gap
        // must be strictly greater than minIntervalMs.
        long currentTime=System.currentTimeMillis();
        boolean longEnough = (currentTime - lastTime) >minIntervalMs;
        lastTime=currentTime;
        return longEnough;
    }

    public static void setLastTime(long lastTime) {
        ThrottleUtils.lastTime = lastTime;
    }
}
