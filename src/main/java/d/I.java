package d;

/**
 * Declares no fields or methods.
 */
public class I {}
