/*
 * Empty class that declares no fields or methods of its own.
 */
package com.dorrotix.fivecard.data;

public class DataBestScore {
}
