package com.obrovex.androidnew.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity or fragment that subscribes to the EventBus. BaseActivity, BaseFragment and
 * BaseViewPagerFragment look for it by reflection, so it must be kept at run time.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindEventBus {
}
