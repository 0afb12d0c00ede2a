package com.lornelia.base.util.eventbus.org.greenrobot;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a one-argument public method as the receiver of the events of its argument type. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;

    /** When true, the last sticky event of the type is delivered at registration. */
    boolean sticky() default false;

    /** Higher priorities are called first within one thread mode. */
    int priority() default 0;
}
