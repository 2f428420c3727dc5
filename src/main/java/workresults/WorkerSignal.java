/*
 * Final class with no fields or methods.
 */
package workresults;

public final class WorkerSignal {
}
