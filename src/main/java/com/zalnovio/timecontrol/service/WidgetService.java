/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.zalnovio.timecontrol.service;

public class WidgetService {
}
