package com.galmeno.tom.cart.dmp.utl;

/**
 * DMP file handling utilities.
 */
public class DmpFileHandlingUtl {
}
