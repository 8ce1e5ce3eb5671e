package com.lzy.okgo.exception;

/**
 * Stand-in for OkGo's StorageException (storage missing or not writable). The framework only
 * tests for it with instanceof; nothing in this stand-in throws it.
 */
public class StorageException extends Exception {
}
