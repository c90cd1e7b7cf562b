/*
 * Empty class with no fields or members, so it carries no data.
 */
package com.altevik.weather.bean

class CommonConfigBean
