/*
 * Declares Req with no fields, methods or constructors of its own.
 */
package com.quasavan.voluntaryassociation.bean;

public class Req {
}
