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
    public static boolean checkInterval(long defalutTime) {
        // lastTime is shared by all callers and is updated even when false is returned. The gap
        // must be strictly greater than defalutTime.
        long currentTime=System.currentTimeMillis();
        boolean isSame = (currentTime - lastTime) >defalutTime;
        lastTime=currentTime;
        return isSame;
    }

    public static void setLastTime(long lastTime) {
        ThrottleUtils.lastTime = lastTime;
    }
}
