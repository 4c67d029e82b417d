/*
 * Declares a public class with no fields or methods.
 */
package com.valribex.service;

public class MsgProcHandler {
	
}
