/*
 * Adds nothing to ParentEntity. parse fills it with roots from "treeTypeO".
 */
package com.example.rent.entity;

import com.example.rent.model.tax.service.ParentEntity;

public class TreeTypeO extends ParentEntity{}
