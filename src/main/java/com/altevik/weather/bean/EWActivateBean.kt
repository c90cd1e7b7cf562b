/*
 * An empty class with no members, so instances carry no data.
 */
package com.altevik.weather.bean

class EWActivateBean
