// Stand-in for the AI chat / speech SDK (com.artillery.ctc), which no package registry serves: the service kinds.
package com.artillery.ctc.base;

public enum FunctionType {
    AI,
    ASR
}
