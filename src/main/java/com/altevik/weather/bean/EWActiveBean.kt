/*
 * Declares an empty class with no fields, properties or methods.
 */
package com.altevik.weather.bean

class EWActiveBean
