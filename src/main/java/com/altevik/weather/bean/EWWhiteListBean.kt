/*
 * An empty class with nothing declared inside it.
 */
package com.altevik.weather.bean

class EWWhiteListBean
