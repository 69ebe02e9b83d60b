title=Elysium
