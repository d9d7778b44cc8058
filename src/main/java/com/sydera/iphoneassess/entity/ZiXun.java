/*
 * Declares an empty type: no fields, methods or behaviour.
 */
package com.sydera.iphoneassess.entity;

public class ZiXun{
}
