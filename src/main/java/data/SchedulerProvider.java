/*
 * Lets callers ask for a background or a main-thread scheduler by role.
 */
package data;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler io();

    Scheduler ui();
}
