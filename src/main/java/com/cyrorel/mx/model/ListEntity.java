/*
 * Serializable holder whose getList returns its items, each bound to Entity.
 */
package com.cyrorel.mx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 数据集合实体
 */
public interface ListEntity<T extends Entity> extends Serializable {

	List<T> getList();

}
