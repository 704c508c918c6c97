/*
 * Base for farming tasks that holds the injected tracker, config and client for subclasses, and
 * keeps every such task asleep whenever no herb run is under way.
 */
package farming.patch;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.farmer.SquireFarmerConfig;

import javax.inject.Inject;

import net.runelite.api.Client;

public abstract class FarmTask extends Task
{
    protected final FarmingTracker context;
    protected final SquireFarmerConfig config;
    protected final Client client;

    @Inject
    public FarmTask(FarmingTracker context, SquireFarmerConfig config, Client client)
    {
        this.context = context;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean sleeping()
    {
        // Short-circuits: with no herb run the task sleeps without asking the base task's own
        // rule.
        return !context.isHerbRun() || super.sleeping();
    }
}
