package unnamed;

/**
 * Placeholder declaration; the real class is part of the program and is not shown here.
 */
