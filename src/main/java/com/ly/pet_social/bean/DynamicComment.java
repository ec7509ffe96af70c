/*
 * A package-private class with no fields or methods.
 */
package com.ly.pet_social.bean;

class DynamicComment {
}
