/*
 * Declares an empty class with no members or behavior.
 */
package com.quasavan.voluntaryassociation.bean

class Test{

}
