/*
 * Lets players pay through a Vault economy to broadcast an advertisement to the whole server, with
 * a per-player cooldown in minutes. On enable it hooks the economy provider and writes default
 * config values. The "advertise" command shows an info text with the cost. The "ad" command checks
 * permission, cooldown and balance, then broadcasts the joined arguments, withdraws the cost and
 * stores the send time in the shared map.
 */
package advertising.system;

import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public class main extends JavaPlugin implements Listener {
	//Variablen
	Economy eco = null;
	/**
	 * Player name to the millisecond time of their last successful ad; held only in memory.
	 */
	HashMap<String , Long> time = new HashMap<String , Long>();
	/**
	 * Overwritten from settings.cooldown on every cooldown check, so config changes apply without
	 * restart.
	 */
	int Cooldown = 0;
	public void onEnable(){
		// On failure eco stays null, and every "ad" attempt then gets the nomoney reply.
		if (setupEconomy()) {
			System.out.println("[Advertise] Vault-Bridge successfully loaded!");
        } else {
            System.out.println("[Advertise] Error: Vault not found!");
        }
		System.out.println("[Advertise] Enabled Advertsing v1.2");
		initConfig();
	}

	public void onDisable(){
		
	}
	private void initConfig() {
        // Reads the file, fills missing keys from the bundled defaults, then writes it back so the
        // file lists every key.
        reloadConfig();
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
	private boolean setupEconomy() {

        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }

        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);

        if (rsp == null) {
            return false;
        }

        eco = rsp.getProvider();

        if (eco != null) {
            return true;
        }
        return false;
    }

    public boolean onCommand(CommandSender sender,Command cmd,String cmdLabel,String[] args){

    	// Non-player senders get false, which Bukkit answers with the command's usage text.
    	if(!(sender instanceof Player)){
    		return false;
    	}
    	final Player commandSender = (Player)sender;
    	
    	if(cmd.getName().equalsIgnoreCase("advertise")){
    		
    		if(!commandSender.hasPermission("advertising.main")){
    			commandSender.sendMessage(ChatColor.translateAlternateColorCodes( '&' , getConfig().getString("messages.prefix") + getConfig().getString("messages.noperm")));
    			return true;
    		}
    		if(commandSender.hasPermission("advertising.main")){
    			if(args.length == 0){
    				String info = getConfig().getString("messages.info");
    		    	// For example, settings.costs of 100 turns "%costs%" into "100".
    		    	info = info.replace("%costs%", "" + getConfig().getInt("settings.costs"));
    		    	commandSender.sendMessage(ChatColor.translateAlternateColorCodes( '&' , getConfig().getString("messages.prefix") + info));
    		    	return true;
    			}else{
    				String info = getConfig().getString("messages.info");
    		    	info = info.replace("%costs%", "" + getConfig().getInt("settings.costs"));
    		    	commandSender.sendMessage(ChatColor.translateAlternateColorCodes( '&' , getConfig().getString("messages.prefix") + info));
    		    	return true;
    			}
    		}
    	}
	if(cmd.getName().equalsIgnoreCase("ad")){

		if(!commandSender.hasPermission("advertising.send")){
			commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.prefix") + getConfig().getString("messages.noperm")));
			return true;
		}
		if(time.containsKey(commandSender.getName())){
			// Whole elapsed minutes, truncated: 150000 ms gives 150 s, then 2. With a cooldown of
			// 5, 2 < 5 and the message shows 3 remaining.
			long diff = ((System.currentTimeMillis() - time.get(commandSender.getName())) / 1000 / 60);
			Cooldown = getConfig().getInt("settings.cooldown");
			if (diff < Cooldown){
			String cooldownmsg = getConfig().getString("messages.cooldown");
        	cooldownmsg = cooldownmsg.replace("%cooldown%", "" + (Cooldown - diff));
        	commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.prefix") + cooldownmsg));
        	return true;
			}
		}
		if(commandSender.hasPermission("advertising.send")){
			if( args.length >= 1){
				// The balance is checked before anything is broadcast or withdrawn.
				if(eco != null && eco.has(commandSender, getConfig().getInt("settings.costs"))){
				StringBuilder text = new StringBuilder();
		    	// Every word gets a trailing space, so "buy" "wood" becomes "buy wood ".
		    	for (int i = 0; i < args.length; i++) {
		    		text.append(args[i]).append(" ");
		    	}
				String ad = getConfig().getString("messages.ad");
				ad = ad.replace("%player%", commandSender.getName());
				// Colour codes are translated on the player's own text too, so '&' codes typed in
				// the ad take effect.
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', ad + text.toString()));
				String withdraw = getConfig().getString("messages.moneywithdraw");
				withdraw = withdraw.replace("%costs%", "" + getConfig().getInt("settings.costs"));
				eco.withdrawPlayer(commandSender, getConfig().getInt("settings.costs"));
				commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.prefix") + withdraw));
				// The cooldown starts only after a paid broadcast; refused attempts leave the map
				// untouched.
				time.put(commandSender.getName(), System.currentTimeMillis());
				return true;
				}
				else{
					commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.prefix") + getConfig().getString("messages.nomoney")));
				}
			}else{
				commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.prefix") + getConfig().getString("messages.notext")));
			}
			// Missing text or money still returns true, so no usage text is shown.
			return true;
    	}
		}
		// Commands other than "advertise" and "ad" fall through to false.
		return false;
    }
    
        
    }
