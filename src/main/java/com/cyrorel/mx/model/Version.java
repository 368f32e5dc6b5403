package com.cyrorel.mx.model;

/**
 * The app version the backend announces; parsed, not read.
 */
public class Version extends Entity {
}
