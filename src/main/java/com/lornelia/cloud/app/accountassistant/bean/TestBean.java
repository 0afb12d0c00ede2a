/*
 * Declares an empty class in the bean package with no fields or methods.
 */
package com.lornelia.cloud.app.accountassistant.bean;

public class TestBean {
}
