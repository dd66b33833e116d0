/*
 * Supplies the work that LocalDbTable.runInTransaction runs inside one transaction.
 */
package com.plugin.cache;

/**
 * 封装中的一系列的SQL操作，以执行SQL批量操作
 * 
 * 请不要在run()函数中使用线程（new Thread()）。run()内的SQL操作仍然在一个事务中
 * 
 */
public interface Transaction {

	public void run();

}
