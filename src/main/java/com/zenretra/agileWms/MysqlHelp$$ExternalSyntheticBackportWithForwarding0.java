/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenretra.agileWms;

public final class MysqlHelp$$ExternalSyntheticBackportWithForwarding0 {
}
