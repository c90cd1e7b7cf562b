/*
 * Declares an empty class that has no fields or methods.
 */
package com.altevik.weather.bean

class EWOpenMemberBean
