// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): RequestMethod, the HTTP
// methods a @RequestMapping admits.
package com.yanzhenjie.andserver;

public enum RequestMethod {
    GET,
    POST
}
