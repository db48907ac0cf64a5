#!/usr/bin/env python3
"""Finds the largest set of sources that compiles together: javac over src/main/java + stubs +
generated R, dropping every file with an error until none is left (fixpoint).
Run from inside a checkout after `mvn -q -B generate-sources` (or a build) has made target/.
Writes <root>/target/fix/excluded.txt (first-commit-relative paths) and errors_first.txt (the
errors of the first pass), and prints the counts. Option --set-pom writes the excludes into pom.xml."""
import subprocess, sys, os, re
root=subprocess.run(['git','rev-parse','--show-toplevel'],capture_output=True,text=True).stdout.strip()
os.chdir(root)
out=os.path.join(root,'target/fix'); os.makedirs(out,exist_ok=True)
cpf=os.path.join(out,'cp.txt')
if not os.path.exists(cpf) or os.path.getmtime(cpf)<os.path.getmtime('pom.xml'):
    subprocess.run(['mvn','-q','-B','dependency:build-classpath','-Dmdep.outputFile='+cpf],capture_output=True)
cp=open(cpf).read().strip()+':'+root+'/target/classes'
srcs=[]
for d in ['src/main/java','stubs','target/generated-sources/r']:
    for p,_,fs in os.walk(d):
        srcs+=[os.path.join(root,p,f) for f in fs if f.endswith('.java')]
excluded=set(); it=0
while True:
    it+=1
    files=[f for f in srcs if f not in excluded]
    open(out+'/srcs.txt','w').write('\n'.join(files))
    r=subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-proc:none','-encoding','UTF-8','-d',out+'/classes','-cp',cp,'@'+out+'/srcs.txt'],capture_output=True,text=True)
    if it==1: open(out+'/errors_first.txt','w').write(r.stderr)
    open(out+'/errors_pass%d.txt'%it,'w').write(r.stderr)
    bad={m for m in re.findall(r'^(/[^:]+\.java):\d+: error:',r.stderr,re.M)}
    if not bad:
        if r.returncode!=0: print(r.stderr[-3000:]); sys.exit(1)
        break
    excluded|=bad
    print('pass',it,'files with errors',len(bad),file=sys.stderr)
rel=sorted(os.path.relpath(f,root) for f in excluded)
open(out+'/excluded.txt','w').write('\n'.join(rel)+'\n')
first=subprocess.run(['git','rev-list','--max-parents=0','HEAD'],capture_output=True,text=True).stdout.split()[-1]
first_files=set(subprocess.run(['git','ls-tree','-r','--name-only',first],capture_output=True,text=True).stdout.split())
waiting=[f for f in rel if f not in first_files]
print('compiles:',len(srcs)-len(excluded),'excluded:',len(excluded))
if waiting: print('added files out of the build (they wait on excluded files, or fail: check):',*waiting,sep='\n  ')
if '--set-pom' in sys.argv:
    def lines(paths):
        return ''.join('            <exclude>%s</exclude>\n'%(f.split('/java/',1)[1] if '/java/' in f else f.split('/',1)[1]) for f in paths)
    block=lines([f for f in rel if f in first_files])
    if waiting:
        block+='            <!-- added files that need the files above -->\n'+lines(waiting)
    p=open('pom.xml').read()
    p=re.sub(r'(<!-- First-commit files not yet in the build \(see README\) -->\n          <excludes>\n)(.*?)(          </excludes>)', lambda m:m.group(1)+block+m.group(3), p, flags=re.S)
    open('pom.xml','w').write(p); print('pom excludes written:',len(rel))
