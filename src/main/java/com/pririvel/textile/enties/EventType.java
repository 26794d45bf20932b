/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.pririvel.textile.enties;

public class EventType {
}
