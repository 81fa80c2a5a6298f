// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): AndServer, the entry point
// that makes a Server.Builder.
package com.yanzhenjie.andserver;

public class AndServer {

    public static Server.Builder serverBuilder() {
        return new Server.Builder();
    }
}
