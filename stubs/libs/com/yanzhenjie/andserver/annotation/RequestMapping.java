// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): @RequestMapping on
// RequestHandler.handle; a Server answers 405 to a method not listed.
package com.yanzhenjie.andserver.annotation;

import com.yanzhenjie.andserver.RequestMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestMapping {

    RequestMethod[] method() default {};
}
