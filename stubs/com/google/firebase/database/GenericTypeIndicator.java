// Stand-in for Firebase's GenericTypeIndicator: names, by its type argument, the type that getValue gives.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
