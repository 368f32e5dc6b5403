package com.cyrorel.mx.model;

import java.io.Serializable;

/**
 * Base of the models, so they can travel in an Intent.
 */
public abstract class Entity implements Serializable {
}
