// Stand-in for the CraftBukkit runtime (see README): sync tasks on the main thread's ticks, async tasks on a pool.
package org.bukkit.craftbukkit.v1_19_R3.scheduler;

import io.papermc.paper.threadedregions.scheduler.AsyncScheduler;
import io.papermc.paper.threadedregions.scheduler.ScheduledTask;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class CraftScheduler implements BukkitScheduler, AsyncScheduler {
    private static final long TICK_MILLIS = 50;
    private final Logger logger;
    private final AtomicInteger ids = new AtomicInteger();
    private final AtomicInteger threads = new AtomicInteger();
    private final ScheduledExecutorService pool = Executors.newScheduledThreadPool(4, runnable -> {
        var thread = new Thread(runnable, "Craft Scheduler Thread - " + threads.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public CraftScheduler(Logger logger) {
        this.logger = logger;
    }

    private final class Task implements BukkitTask, ScheduledTask, Runnable {
        private final int id = ids.incrementAndGet();
        private final Plugin plugin;
        private final Consumer<Task> body;
        private final boolean sync;
        private final long period;
        private long nextRun;
        private volatile boolean cancelled;
        private Future<?> future;

        private Task(Plugin plugin, Consumer<Task> body, boolean sync, long period) {
            this.plugin = plugin;
            this.body = body;
            this.sync = sync;
            this.period = period;
        }

        /** Runs the body once; what it throws is logged. */
        private void execute() {
            try {
                body.accept(this);
            } catch (Throwable e) {
                logger.log(Level.WARNING, "Plugin " + plugin.getDescription().getFullName() + " generated an exception while executing task " + id, e);
            }
        }

        /** An async run. */
        @Override
        public void run() {
            if (cancelled) return;
            execute();
            if (period <= 0) remove(this);
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            return plugin;
        }

        @Override
        public Plugin getOwningPlugin() {
            return plugin;
        }

        @Override
        public boolean isSync() {
            return sync;
        }

        @Override
        public boolean isRepeatingTask() {
            return period > 0;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
            synchronized (CraftScheduler.this) {
                if (future != null) future.cancel(false);
            }
            remove(this);
        }
    }

    private synchronized void remove(Task task) {
        tasks.remove(task);
    }

    /** delay and period in ticks for sync tasks, in milliseconds for async ones; period <= 0: once. */
    private synchronized Task schedule(Plugin plugin, Consumer<Task> body, boolean sync, long delay, long period) {
        // Nothing checks that the plug-in is enabled or that the arguments are non-null;
        // CraftBukkit throws IllegalPluginAccessException when a disabled plug-in schedules a
        // task.
        var task = new Task(plugin, body, sync, period);
        delay = Math.max(0, delay);
        if (sync) {
            task.nextRun = currentTick + delay;
        } else if (period > 0) {
            task.future = pool.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
        } else {
            task.future = pool.schedule(task, delay, TimeUnit.MILLISECONDS);
        }
        tasks.add(task);
        return task;
    }

    private Task sync(Plugin plugin, Runnable runnable, long delay, long period) {
        return schedule(plugin, t -> runnable.run(), true, delay, period);
    }

    private Task async(Plugin plugin, Runnable runnable, long delay, long period) {
        return schedule(plugin, t -> runnable.run(), false, delay * TICK_MILLIS, period * TICK_MILLIS);
    }

    /** One tick of the main thread: runs the sync tasks that are due, in order of due tick and id. */
    public void heartbeat() {
        List<Task> due;
        synchronized (this) {
            currentTick++;
            due = tasks.stream().filter(t -> t.sync && t.nextRun <= currentTick)
                    .sorted(Comparator.<Task>comparingLong(t -> t.nextRun).thenComparingInt(t -> t.id)).toList();
        }
        for (Task task : due) {
            if (task.cancelled) continue;
            task.execute();
            synchronized (this) {
                if (task.period > 0) task.nextRun = currentTick + task.period;
                else tasks.remove(task);
            }
        }
    }

    public void shutdown() {
        pool.shutdownNow();
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return sync(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return sync(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period becomes 1 here, so the task repeats every tick; CraftBukkit turns a
        // period below -1 into -1 and runs the task once.
        return sync(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return async(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return async(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return async(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return sync(plugin, task, delay, -1).getTaskId();
    }

    @Override
    public ScheduledTask runNow(Plugin plugin, Consumer<ScheduledTask> task) {
        return schedule(plugin, task::accept, false, 0, -1);
    }

    @Override
    public ScheduledTask runDelayed(Plugin plugin, Consumer<ScheduledTask> task, long delay, TimeUnit unit) {
        return schedule(plugin, task::accept, false, unit.toMillis(delay), -1);
    }

    @Override
    public ScheduledTask runAtFixedRate(Plugin plugin, Consumer<ScheduledTask> task, long initialDelay, long period, TimeUnit unit) {
        return schedule(plugin, task::accept, false, unit.toMillis(initialDelay), Math.max(1, unit.toMillis(period)));
    }

    @Override
    public void cancelTask(int taskId) {
        List<Task> matching;
        synchronized (this) {
            matching = tasks.stream().filter(t -> t.id == taskId).toList();
        }
        matching.forEach(Task::cancel);
    }

    /** Cancels the plug-in's sync and async tasks. */
    @Override
    public void cancelTasks(Plugin plugin) {
        List<Task> matching;
        synchronized (this) {
            matching = tasks.stream().filter(t -> t.plugin == plugin).toList();
        }
        matching.forEach(Task::cancel);
    }
}
