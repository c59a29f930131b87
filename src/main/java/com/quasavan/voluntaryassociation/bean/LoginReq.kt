/*
 * Declares an empty request type with no fields or behavior.
 */
package com.quasavan.voluntaryassociation.bean

class LoginReq{
}
