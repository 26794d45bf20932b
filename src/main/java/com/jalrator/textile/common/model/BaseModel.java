package com.jalrator.textile.common.model;

/**
 * Marks the app's data models.
 */
public interface BaseModel {
}
