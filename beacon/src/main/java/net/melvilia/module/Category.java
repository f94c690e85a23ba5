/*
 * The groups a Module names in its constructor.
 */
package net.melvilia.module;

public enum Category { FUN, MISC, RENDER, UTILITY, WORLD }
