// Stand-in for the Aikar command framework (see README): the scheduler base on Paper.
package io.lumine.mythichud.libraries.acf;

import io.papermc.paper.threadedregions.scheduler.AsyncScheduler;

/**
 * The stand-in schedules nothing, so the scheduler is only taken.
 */
public class ACFPaperScheduler {

    public ACFPaperScheduler(AsyncScheduler scheduler) {
    }
}
