/*
 * Empty event type with no fields, constructor or posting helper.
 */
package com.telvilio.youke.event;

public class AddProductEvent {
}
