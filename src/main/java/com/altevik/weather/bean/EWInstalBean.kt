/*
 * Empty class; no members are declared, so it holds no data.
 */
package com.altevik.weather.bean

class EWInstalBean
