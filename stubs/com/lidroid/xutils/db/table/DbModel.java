package com.lidroid.xutils.db.table;

/**
 * Stand-in for the xUtils DbModel type, which is not served here. Here it only serves as a base
 * class of stored beans; it holds nothing, so it adds no column.
 */
public class DbModel {
}
