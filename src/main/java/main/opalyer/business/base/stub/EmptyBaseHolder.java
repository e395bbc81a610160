package main.opalyer.business.base.stub;

/**
 * Common base of the plain data models; it holds nothing of its own.
 */
public class EmptyBaseHolder {
}
