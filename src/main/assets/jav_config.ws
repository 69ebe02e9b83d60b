title=Elysium
param=world=1
param=members=1
